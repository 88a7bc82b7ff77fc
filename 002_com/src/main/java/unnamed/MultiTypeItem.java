package unnamed;

import com.galmerex.android.common.widget.infoflow.E_MultiTypesDefine;

/**
 * An item of the multi-type list: its type and the layout that renders it.
 */
public interface MultiTypeItem {
    E_MultiTypesDefine getType();

    int getLayouts();
}
