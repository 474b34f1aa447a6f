/*
 * Keeps the ready-made phrase lists under data, with no status field; either list is null when its
 * key is absent, so each must be checked before use.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * The ready-made phrases (common/getCommonLanguage): remarks for a consignment and evaluate for a
 * carrier's evaluation.
 */
public class CommonLanguage {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * A List keeps the phrases in the order the reply sends them, duplicates included.
         */
        private List<String> remarks;
        private List<String> evaluate;

        public List<String> getRemarks() {
            return remarks;
        }

        public void setRemarks(List<String> remarks) {
            this.remarks = remarks;
        }

        public List<String> getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(List<String> evaluate) {
            this.evaluate = evaluate;
        }
    }
}
