/*
 * Declares network calls that take a path with a URL, a token and parameter string, or parameters
 * alone, and report to a UserInfoCallback. buildCall returns the Retrofit Call for a raw response
 * body.
 */
package unnamed;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface HttpApi {

    void get(
            String path,
            String url,
            UserInfoCallback request);

    void postWithToken(
            String path,
            String tokenId,
            String params,
            UserInfoCallback request);

    void post2(
            String path,
            String params,
            UserInfoCallback request);

    void fetch(UserInfoCallback request);

    Call<ResponseBody> buildCall(UserInfoCallback request);

}
