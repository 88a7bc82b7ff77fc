/*
 * Sets up a digit keypad inside the popKeyBoard container: each child ViewGroup is a row, each
 * child of a row is cast to TextView and gets the shared click listener, and keys that already
 * carry a tag receive digits.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerex.android.R;

import java.util.ArrayList;

/**
 *
 * 密码键盘辅助类
 */
public class KeyboardHelper {
    /**
     * 绑定键盘到键盘容器中
     */
    public static void bindKeyboard(ViewGroup contentContainer, View.OnClickListener onClickListener){
        ViewGroup popKeyboardContainer = ((ViewGroup)contentContainer.findViewById(R.id.popKeyBoard));
        ArrayList<TextView> keyBoardArr = new ArrayList<TextView>();
        for (int i = 0; i < popKeyboardContainer.getChildCount(); i ++){
            // Non-group children are skipped; every child of a row must be a TextView or the cast
            // throws.
            if(!(popKeyboardContainer.getChildAt(i) instanceof ViewGroup)){
                continue;
            }
            ViewGroup rowCon = (ViewGroup)popKeyboardContainer.getChildAt(i);
            for(int j = 0; j < rowCon.getChildCount(); j ++){
                TextView keyBoard = (TextView)rowCon.getChildAt(j);
                keyBoard.setOnClickListener(onClickListener);
                if (keyBoard.getTag() != null){
                    keyBoardArr.add(keyBoard);
                }
            }
        }

        int[] numArr = new int[]{1, 4, 7, 2, 5, 8, 0, 3, 6, 9};
        for(int i = 0; i < numArr.length; i ++){
            // Needs at least ten tagged keys. The i-th tagged key in row order gets numArr[i]: the
            // first shows 1, the seventh 0, and its tag becomes that Integer digit for the
            // listener.
            TextView keyBoard = keyBoardArr.get(i);
            keyBoard.setText("" + numArr[i]);
            keyBoard.setTag(numArr[i]);
        }
    }
}
