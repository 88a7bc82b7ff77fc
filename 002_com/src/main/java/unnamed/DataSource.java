/*
 * Context-bound init and release, plus a parameter map getter.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public interface DataSource {

    void init(Context context);
    void release(Context context);

    Map<String, Object> getParams();
}
