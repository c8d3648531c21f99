/*
 * Presenter contract for starting a login and setting the progress indicator's visibility.
 */
package com.renrovel.rsrtcmobileapp.Login.presenter;

public interface ILoginPresenter {
    void doLogin(String name, String passwd);
    void setProgressBarVisiblity(int visiblity);
}
