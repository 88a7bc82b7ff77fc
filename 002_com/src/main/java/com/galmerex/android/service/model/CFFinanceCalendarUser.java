/*
 * Carries two user values for the calendar: a birthday kept as an unparsed String and a boolean
 * flag that defaults to false. Both are stored and returned exactly as given.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFinanceCalendarUser  implements Serializable {

    private String birthday;

    private boolean wageSchedule;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public String getBirthday() {
        return this.birthday;
    }

    public void setWageSchedule(boolean wageSchedule) {
        this.wageSchedule = wageSchedule;
    }
    public boolean isWageSchedule() {
        return this.wageSchedule;
    }

}
