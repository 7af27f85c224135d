/*
 * Covers account calls made through LoginApi: profile and VIP lookups, the auth result, session
 * posting, login, verification-code requests and phone binding. Every method runs the inherited
 * completion task, then builds its call from a proxy created by dataSource. Any Throwable during
 * building becomes RepositoryException code 10006. Most methods then execute at once and return
 * the payload. getVipProfileCall instead hands back an unexecuted BatchCell, and postSession
 * discards its empty result.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.data.api.LoginApi;
import com.solmero.lender.data.entity.credentials.AuthenticatePhoneVerificationEntity;
import com.solmero.lender.data.entity.credentials.LoginEntity;
import com.solmero.lender.data.entity.credentials.UserProfileEntity;
import com.solmero.lender.data.entity.credentials.VerifyCodeEntity;
import com.solmero.lender.data.entity.credentials.VipProfileEntity;

import retrofit2.Call;

public class UserRepository extends CallRepository {

  public UserRepository() {
    init();
  }

  public final UserProfileEntity getUserProfile() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<UserProfileEntity>> call;
    try {
      call = remoteDataSource.create(LoginApi.class)
          .getUserProfile();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final com.solmero.lender.v3.net.api_v2.content.AuthEntity getAuthResult() {
    // Same steps as the other methods, but it reads dataSource directly instead of through a local
    // copy; the behaviour is identical.
    super.runCompletionTask();
    Call<ContentWrapper<com.solmero.lender.v3.net.api_v2.content.AuthEntity>> call;
    try {
      call = dataSource.create(LoginApi.class).getAuthResult();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final VipProfileEntity getVipProfile() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<VipProfileEntity>> call;
    try {
      call = remoteDataSource.create(LoginApi.class)
          .getVipProfile();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  /**
   * Builds the same getVipProfile request as getVipProfile above, but defers execution to whoever
   * runs the returned BatchCell.
   */
  public final BatchCell<VipProfileEntity> getVipProfileCall() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<VipProfileEntity>> call;
    try {
      call = remoteDataSource.create(LoginApi.class)
          .getVipProfile();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return new BatchCell<>(call);
  }

  public final void postSession(String token) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<EmptyEntity>> call;
    try {
      // The first argument is always true here; only the token varies between calls.
      call = remoteDataSource.create(LoginApi.class)
          .verifyCasTicket(true, token);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    // The EmptyEntity result is ignored, so success is signalled only by this method returning
    // without an exception.
    dataSource.execute(call);
  }

  public final LoginEntity login(String email, String password,
      String otpCode, String captchaToken, String captchaPayLoad, String id) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<LoginEntity>> call;
    try {
      // All six strings are positional; the captcha token, payload and id must stay in this order
      // to reach the right API parameters.
      call = remoteDataSource.create(LoginApi.class)
          .loginWithUrl(email, password, otpCode, captchaToken, captchaPayLoad, id);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final VerifyCodeEntity getVerifyCode(String token, int getCodeFor, String email,
      String captcha, String verifyCodeId) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<VerifyCodeEntity>> call;
    try {
      // getCodeFor is a plain int forwarded unchanged, and the other strings are passed in the
      // order declared by this method.
      call = remoteDataSource.create(LoginApi.class)
          .fetchVerifyCode(token, getCodeFor, email, captcha, verifyCodeId);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final AuthenticatePhoneVerificationEntity authenticatePhone(
      String captchaToken, String email, String password, String verificationCode,
      String countryCode, String phoneNumber) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<AuthenticatePhoneVerificationEntity>> call;
    try {
      // The phone number and country code go to bindPhone along with the login credentials and the
      // verification code, all in one request.
      call = remoteDataSource.create(LoginApi.class)
          .bindPhone(captchaToken, email, password, verificationCode, countryCode, phoneNumber);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
