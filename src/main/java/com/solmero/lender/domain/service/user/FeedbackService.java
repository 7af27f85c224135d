/*
 * Builds a multipart form holding the user's feedback text, device details and optional image
 * attachments, then hands it to the offline repository for posting without a response. Each
 * attachment path is read as a file and compressed first if it is too large. Images are added
 * before the four text fields, so they come first in the body.
 */
package com.solmero.lender.domain.service.user;

import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.util.ImageCompressor;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackService extends BaseService {
    public FeedbackService(RepositoryManager repositoryManager, ServiceRegistry serviceRegistry) {
        super(repositoryManager, serviceRegistry);
    }

    public final void submitFeedback(String feedback, List<String> filePaths, String appInfo,
                                         String systemInfo, String deviceInfo){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (CollectionUtils.isNotEmpty(filePaths)) {
            for (String filePath : filePaths) {
                File uploadFile = new File(filePath);
                // images larger than 2 MB are compressed before upload
                if (uploadFile.length() > 2097152L) {
                    uploadFile = ImageCompressor.compressImage(uploadFile);
                }
                // Every attachment is labelled image/jpeg, whatever its actual format.
                RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), uploadFile);
                // All attachments share the form field name image and carry no file name.
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", null, body);
                builder.addPart(part);
            }
        }
        builder.addFormDataPart("feedback", feedback);
        builder.addFormDataPart("appInfo", appInfo);
        builder.addFormDataPart("sysInfo", systemInfo);
        builder.addFormDataPart("deviceInfo", deviceInfo);
        MultipartBody body = builder.build();
        // Nothing is returned, so the caller gets no result from the post.
        repositories.getOfflineRepository().postWithoutResult(body);
    }
}
