/*
 * Login screen that either sends credentials through a presenter or lets the user continue as a
 * guest. On startup it checks a "logged" flag in the MyPrefs preferences and opens MainActivity if
 * a previous login succeeded. The presenter is rebuilt on each resume and receives the click
 * handler's login requests. Login posts the credentials as JSON through Retrofit and, on a
 * "Success" status, stores the flags and navigates on. Butter Knife binds the fields and the click
 * handler before use.
 */
package com.renrovel.rsrtcmobileapp.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovel.rsrtcmobileapp.DoTempB;
import com.renrovel.rsrtcmobileapp.Login.presenter.LoginPresenterCompl;
import com.renrovel.rsrtcmobileapp.Login.view.ILoginView;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;
import com.github.ybq.android.spinkit.SpinKitView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.et_username_login)
    EditText editText_username;
    @BindView(R.id.et_password_login)
    EditText editText_password;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.btn_create)
    Button btn_create;
    @BindView(R.id.skiptext)
    TextView skiptext;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.spin_kit)
    SpinKitView progressBar;
    /**
     * Recreated in every onResume, so clicks and Login use the instance from the latest resume.
     */
    public LoginPresenterCompl presenter;
    /**
     * Points at the "MyPrefs" file, which holds the "logged" flag that initialize checks and Login
     * sets.
     */
    public SharedPreferences sharedPreferences;

    @Override
    public int getLayoutResource() {
        return R.layout.loginlayout;
    }

    @Override
    public void initialize(Bundle savedInstance) {
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing key yields "", so a first launch stays on this screen. This activity is not
        // finished after startActivity, so it remains in the back stack.
        String name = sharedPreferences.getString("logged", "").toString();
        if (name.equals("logged")){
            Intent i=new Intent(LoginActivity.this, MainActivity.class);
            startActivity(i);
        }

    }

    @OnClick({R.id.btn_login, R.id.skiptext})
    public void buttonloginclicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Input is rejected only when both fields are empty. With just one filled, the
                // login still goes to the presenter, with the other passed as an empty string.
                if (editText_username.getText().toString().equalsIgnoreCase("") && editText_password.getText().toString().equalsIgnoreCase("")) {
                    showMessageToast("Invalid Inputs");
                } else {
                    presenter.setProgressBarVisiblity(View.VISIBLE);
                    // Disabled to block repeat submits; onLoginResult and the callbacks in Login
                    // enable it again.
                    btn_login.setEnabled(false);
                    presenter.doLogin(editText_username.getText().toString(), editText_password.getText().toString());
                    // This is the only break for btn_login. Without it, every login attempt would
                    // also record GUEST and open MainActivity.
                    break;
                }
                // an empty form continues as guest
            case R.id.skiptext:
                // Records GUEST under LOGINCHECKDONEOTNOT but leaves the MyPrefs "logged" flag
                // unset, so the next launch still opens this screen.
                Sharedpref.savePreferences(LoginActivity.this, Sharedpref.LOGINCHECKDONEOTNOT, GUEST);
                Intent i=new Intent(LoginActivity.this, MainActivity.class);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void onLoginResult(Boolean result, int code) {
        // The button is enabled only on failure (!result). After a success it stays disabled while
        // navigation happens. Both text fields are re-enabled either way.
        btn_login.setEnabled(!result);
        editText_username.setEnabled(true);
        editText_password.setEnabled(true);
        if (!result) {
            Toast.makeText(this, "Invalid Inputs", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        presenter = new LoginPresenterCompl(this);
        // Hidden before super.onResume so the spinner starts hidden each time the screen returns.
        presenter.setProgressBarVisiblity(View.INVISIBLE);
        super.onResume();
    }


    /**
     * Builds a JSON body from the three arguments and sends it as a string through getlogin. The
     * reply is handled asynchronously in the callback below.
     */
    public void Login(String username, String password, String usertype) {
        presenter.setProgressBarVisiblity(View.VISIBLE);
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);

        JSONObject logindetail = new JSONObject();
        try {
            logindetail.put("uName", username);
            logindetail.put("pwd", password);
            logindetail.put("usertype", usertype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> save = apiInterface.getlogin(logindetail.toString());
        save.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("loginresponse:", String.valueOf(response.body()));
                // A null body and a body of "[]" are both treated as "User Not Found".
                if (response.body() != null && !response.body().equalsIgnoreCase("[]")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                        // getString throws if "status" is absent. That lands in the catch below,
                        // which re-enables the button and hides the spinner.
                        String status = jsonObject.getString("status");
                        btn_login.setEnabled(true);
                        presenter.setProgressBarVisiblity(View.INVISIBLE);
                        // The status match ignores case, so "success" and "SUCCESS" are both
                        // accepted.
                        if (status.equalsIgnoreCase("Success")) {
                            sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putString("logged", "logged");

                            // apply queues the write and commit then writes synchronously, so the
                            // flag is stored before the next screen starts.
                            edit.apply();
                            edit.commit();

                            // Marks the login check as DONE, as opposed to the GUEST value written
                            // by the skip path.
                            Sharedpref.savePreferences(LoginActivity.this, Sharedpref.LOGINCHECKDONEOTNOT, DONE);
                            presenter.setProgressBarVisiblity(View.INVISIBLE);
                            // The launching intent's "from" extra picks the destination: "temp",
                            // in any case, opens DoTempB, and any other value opens MainActivity.
                            if (getIntent().getStringExtra("from").equalsIgnoreCase("temp")) {
                                Intent i = new Intent(LoginActivity.this, DoTempB.class);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(i);
                            }
                        } else {
                            // Any status other than "Success" lands here. The button was already
                            // re-enabled above, so the user can retry.
                            Toast.makeText(LoginActivity.this, "User Not Found", Toast.LENGTH_SHORT).show();
                            presenter.setProgressBarVisiblity(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        btn_login.setEnabled(true);
                        presenter.setProgressBarVisiblity(View.INVISIBLE);
                    }

                } else {
                    btn_login.setEnabled(true);
                    presenter.setProgressBarVisiblity(View.INVISIBLE);
                    Toast.makeText(LoginActivity.this, "User Not Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

}
