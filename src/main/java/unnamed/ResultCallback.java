/*
 * A callback that receives a result Bundle together with the key of the request it answers.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback {
    void onResult(String requestKey, Bundle result);
}
