package com.altetia.logisticsShipper.model;

/**
 * The default contacts (user/getDefault).
 */
public class DefualtContact {

    public static class DataBean {

        /**
         * The default sender; a contact without a name when none is set.
         */
        private HistroyBean send;

        public HistroyBean getSend() {
            return send;
        }

        public void setSend(HistroyBean send) {
            this.send = send;
        }
    }
}
