/*
 * Submits a sign-in and supplies the puzzle page artwork for the sign-in screen. submitSignIn runs
 * the repository call as a task through the UI binder. On success it passes the SignInResult to
 * the listener, and on failure it shows the error message as a toast. The resource getters forward
 * to SignInStepResources, using the listener's context and the night-mode flag of the SignInInfo
 * given at construction, so both must be non-null before these getters are called.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.SignInResult;
import com.solmero.lender.domain.model.signin.SignInInfo;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.TaskFactory;

import java.util.ArrayList;

public final class SignInPresenter extends BasePresenter {

    public SignInPresenter(TaskFactory uiBinder,
                           ServiceLocator service,
                           SignInInfo signInInfo,
                           SignInResultListener listener) {
        super(uiBinder, service);
        this.signInInfo = signInInfo;
        this.listener = listener;
    }

    SignInInfo signInInfo;
    private SignInResultListener listener;
    ArrayList items;
    ArrayList<SignInPuzzleFragment> puzzleFragments;

    private SignInResult getSignInResult() {
        return repositoryManager.getSignInRepository().submitSignIn();
    }

    public void submitSignIn() {
        uiBinder.newTaskBuilder()
                .withWork(this::getSignInResult)
                .onSuccess(this::deliverSignInResult)
                .onError(this::onSignInError)
                .start();
    }

    /**
     * With a null listener the result is dropped without notice.
     */
    private void deliverSignInResult(SignInResult signInResult) {
        if (listener != null) {
            listener.onSignInResult(signInResult);
        }
    }

    /**
     * Returns true in every case, including when no listener is set and no toast is shown.
     */
    private boolean onSignInError(Throwable throwable) {
        if (listener != null) {
            ToastHelper.showError(listener.getContext(), throwable.getMessage());
        }
        return true;
    }

    /**
     * Needs a non-null listener, because its context is used to read the typed array.
     */
    public int[] getStepResIds(int step) {
        return SignInStepResources.getStepResIds(listener.getContext(), step);
    }

    /**
     * The day or night array set is chosen by signInInfo.isNightModel().
     */
    public int[] getStepResIdsByMode(int step) {
        return SignInStepResources.getStepResIdsByMode(listener.getContext(), step, signInInfo.isNightModel());
    }

    public int getStepDoneIcon(int step) {
        return SignInStepResources.getStepDoneIcon(step, signInInfo.isNightModel());
    }

    /** The normal, highlighted (day or night) and completed pieces of a page. */
    public int[] getNormalPieces(int step) {
        return getStepResIds(step);
    }

    public int[] getHighlightPieces(int step) {
        return getStepResIdsByMode(step);
    }

    public int getCompletedPieces(int step) {
        return getStepDoneIcon(step);
    }

    /**
     * Gives the label drawable for a step, chosen by the same night flag; every step above 1
     * shares the third label.
     */
    public int getStepLabelIcon(int step) {
        return SignInStepResources.getStepLabelIcon(step, signInInfo.isNightModel());
    }
}
