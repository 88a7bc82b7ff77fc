package unnamed;

import java.util.ArrayList;

public class UrlPathList {

    public final ArrayList paths = new ArrayList();

    public UrlPathList() {
        paths.add("m/list/v1");
        paths.add("m/news/detail");
    }
}
