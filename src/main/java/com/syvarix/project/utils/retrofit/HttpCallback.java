package com.syvarix.project.utils.retrofit;

import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps the HttpResponse envelope into either onSuccess or onError.
 */
public abstract class HttpCallback<T> implements Callback<HttpResponse<T>> {

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        // 402 ends the session: the error body's msg is toasted and the user logged out, and
        // onError is not called. If that body is not JSON with a msg, only the stack trace is
        // printed. Codes other than 402 and 200 reach onError.
        if(response.code()==402){
            try {
                ToastUtils.show(SampleApplicationLike.getContext(), new JSONObject(response.errorBody().string()).getString("msg"));
                SampleApplicationLike.getInstance().logout();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(response.code()==200) {
            HttpResponse<T> httpResponse = response.body();
            if (null == httpResponse) {
                onError("服务器返回数据错误");
            } else if (0 == httpResponse.status) {
                onSuccess(httpResponse.data);
            } else {
                onError(httpResponse.msg);
            }
        }else {
            onError("服务器返回数据错误");
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        // getMessage() may return null, so onError can receive null here.
        t.printStackTrace();
        onError(t.getMessage());
    }

    public abstract void onSuccess(T result);

    public abstract void onError(String errMsg);

}
