/*
 * Turns a Retrofit response wrapped in HttpResponse into one of two callbacks: onSuccess with the
 * payload or onError with a message. onResponse checks the HTTP code first and then the envelope
 * status; onFailure covers transport errors.
 */
package com.syvarix.project.a3ewordandroid.utils.retrofit;

import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<HttpResponse<T>> {

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {

        try {
            //===================================先过滤402==========================================
            if (response.code() == 402) {
                ToastUtils.showToast(SampleApplicationLike.getContext(), new JSONObject(response.errorBody().string()).getString("msg"));
                SampleApplicationLike.getInstance().logout();
                ToastUtils.showMessage(SampleApplicationLike.getContext(), "//先过滤402，判断账号是否在别的地方登录");
                return;
            }
            if (response.code() != 200) {
                onError("");
                return;
            }
            HttpResponse<T> data = response.body();
            if (data == null) {
                onError("");
            } else {
                // Status 0 marks success; any other value reports the server's msg as the error.
                if (data.status != 0) {

                    onError(data.msg);
                } else {
                    onSuccess(data.data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        t.printStackTrace();
        onError(t.getMessage());
    }

    public abstract void onSuccess(T data);

    public abstract void onError(String errorMsg);


}
