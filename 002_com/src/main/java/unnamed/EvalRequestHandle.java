package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The risk test answers on their way to the server (ApiManager.submit).
 */
public class EvalRequestHandle {

    public final Call<ResponseBody> call;

    EvalRequestHandle(Call<ResponseBody> call) {
        this.call = call;
    }
}
