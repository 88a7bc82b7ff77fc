// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): sending a message to Yixin (type 1).
package im.yixin.sdk.api;

public class g {
    public static class a extends im.yixin.sdk.api.a {
        /** the message */
        public YXMessage b;
        /** scene: 0 friend, 1 timeline */
        public int c;

        @Override
        public int a() {
            return 1;
        }
    }

    public static class b extends im.yixin.sdk.api.b {
        /** error code, 0 for sent */
        public int a;

        @Override
        public int a() {
            return 1;
        }
    }
}
