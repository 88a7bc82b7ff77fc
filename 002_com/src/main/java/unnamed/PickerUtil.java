package unnamed;

import android.view.View;

public class PickerUtil {

    /**
     * Checks whether the leading fields of {@code dateToMatch} (year, month, day, hour) equal the
     * values in {@code date}. Only as many fields as values are given get compared, so passing in
     * only a year tells whether the year matches. Passing no value or more than four never matches.
     */
    public static boolean matchesDate(
            com.jzxiang.pickerview.data.a dateToMatch, int... date) {
        switch (date.length) {
            case 1:
                return dateToMatch.a == date[0];
            case 2:
                return dateToMatch.a == date[0] && dateToMatch.b == date[1];
            case 3:
                return dateToMatch.a == date[0] && dateToMatch.b == date[1]
                        && dateToMatch.c == date[2];
            case 4:
                return dateToMatch.a == date[0] && dateToMatch.b == date[1]
                        && dateToMatch.c == date[2] && dateToMatch.d == date[3];
            default:
                return false;
        }
    }


    /**
     * Each view must be non-null. Views become GONE, so they also stop taking layout space.
     */
    public static void hideViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

}
