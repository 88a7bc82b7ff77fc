/*
 * Interface with reset() and verify(), which returns a boolean for a File and a String.
 */
package unnamed;

import java.io.File;

public interface FileCheckListener {
    void reset();

    boolean verify(File fsoDirectory, String filePred);
}
