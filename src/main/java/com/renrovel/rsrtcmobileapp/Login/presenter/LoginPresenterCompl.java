/*
 * Checks credentials against the UserModel built at construction and reports the result to the
 * view after a delay. The Handler is tied to the main Looper, so onLoginResult runs on the UI
 * thread whichever thread calls doLogin. Progress visibility is passed straight to the view.
 */
package com.renrovel.rsrtcmobileapp.Login.presenter;

import android.os.Handler;
import android.os.Looper;

import com.renrovel.rsrtcmobileapp.Login.User.IUser;
import com.renrovel.rsrtcmobileapp.Login.User.UserModel;
import com.renrovel.rsrtcmobileapp.Login.view.ILoginView;

public class LoginPresenterCompl implements ILoginPresenter {

    public ILoginView view;
    public IUser user;
    public Handler handler;

    public LoginPresenterCompl(ILoginView view) {
        this.view = view;
        initUser();
        handler = new Handler(Looper.getMainLooper());
    }

    private void initUser() {
        user = new UserModel("mvp","mvp");
    }

    @Override
    public void doLogin(final String name, final String passwd) {
        Boolean isLoginSuccess = true;
        final int code = user.checkUserValidity(name,passwd);
        // a validity code of 0 means the credentials are valid
        if (code != 0) {
            isLoginSuccess = false;
        }
        final Boolean result = isLoginSuccess;
        // The result reaches the view 1000 ms later. For example, code 2 gives
        // onLoginResult(false, 2) one second after the call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.onLoginResult(result,code);
            }
        },1000);
    }

    @Override
    public void setProgressBarVisiblity(int visiblity) {
            view.onSetProgressBarVisibility(visiblity);
    }
}
