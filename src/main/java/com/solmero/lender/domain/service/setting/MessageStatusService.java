/*
 * Builds the message badge state in one batch: the system messages always, and the unread count
 * only for a logged-in user. Requests are queued with add, sent together with apply, then read
 * back with next in the same order they were added. Any exception while reading returns the model
 * as filled up to that point.
 */
package com.solmero.lender.domain.service.setting;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.data.repository.BatchBuilder;
import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.domain.model.setting.MsgModel;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;
import com.solmero.lender.v3.net.api_v2.content.AppMsgUnreadCount;
import com.solmero.lender.v3.net.api_v2.content.SysMsg;

import java.util.List;

public class MessageStatusService extends BaseService {

  public MessageStatusService(RepositoryManager repo, ServiceRegistry services) {
    super(repo, services);
  }

  public final MsgModel loadMsgStatus(boolean isLogin) {
    // A new builder per call, so batches from separate calls never share results.
    BatchBuilder batchBuilder = new BatchBuilder();
    batchBuilder.add(repositories
        .getWithdrawRepository()
        .loadSysMsg());
    // The unread-count request is added second, which is why it is read second below.
    if (isLogin) {
      batchBuilder.add(repositories
          .getWithdrawRepository()
          .loadAppUnreadCount());
    }
    // apply must run before any next call, because next reads results in the order they were
    // added.
    batchBuilder.apply();
    MsgModel msgModel = new MsgModel();
    try {
      SysMsg sysMsg = (SysMsg) batchBuilder.next();
      // For example, 3 total records set hasAnnounce to true and 0 set it to false.
      msgModel.setHasAnnounce(sysMsg.getTotalRecords() > 0);

      List<AnnounceContent> list = sysMsg.getList();
      // Only the first announcement's create date is copied; an empty or null list leaves it
      // unset.
      if (!CollectionUtils.isEmpty(list)) {
        msgModel.setCreateDate(list.get(0).getCreateDate());
      }

      // This check must match the earlier add, or next would read a result that does not exist.
      if (isLogin) {
        msgModel.setUnReadeCount(((AppMsgUnreadCount) batchBuilder.next()).getUnreadNum());
      }
    } catch (Exception e) {
      // 加载失败时返回已填充的部分数据
    }
    // After a failure the model can hold only some fields, for example hasAnnounce without an
    // unread count.
    return msgModel;
  }
}
