package com.jalravia.uniplugin_live;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int other = 0x7f0700d8;
    }

    public static final class layout {
        private layout() {}

        public static final int play = 0x7f09005b;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0d0027;
    }
}
