/*
 * Three small wrapper types: two each carry one Joda DateTime fixed at construction and returned
 * unchanged, the third carries nothing.
 */
package unnamed;

import org.joda.time.DateTime;

public class DateTimeHolders {

	public static class FirstTimeHolder {

		private DateTime time;

		public FirstTimeHolder(DateTime time) {
			this.time = time;
		}

		public DateTime getTime() {
			return time;
		}
	}


	public static class SecondTimeHolder {

		private DateTime time;

		public SecondTimeHolder(DateTime time) {
			this.time = time;
		}

		public DateTime getTime() {
			return time;
		}
	}

	public static class EmptyHolder {
	}

}
