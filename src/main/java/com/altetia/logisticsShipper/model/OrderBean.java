/*
 * Holds one page of consignments as read from the server: an int status beside a DataBean whose
 * list carries ListBean rows. Each row may point to a QuotationBean, which in turn holds a list of
 * CarsBean. The types only store values, so callers walk getData().getList() and then each row's
 * getQuotation().getCars(). Any of these references is null when the payload left it out, since
 * nothing here fills defaults. Only ListBean overrides equals and hashCode, keyed on id, so rows
 * can be found in collections by a bare id; the other types compare by identity.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * One page of the user's consignments (goods/getList): status (1 = success) and data.list.
 */
public class OrderBean {

    /**
     * An int, so a payload without status leaves 0, which is not the success value 1.
     */
    private int status;
    /**
     * Null until set, so getData() must be checked before calling getList() on it.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the page carried no list. An empty list and a missing one differ: the first
         * gives size 0, the second null.
         */
        private List<ListBean> list;

        /**
         * Returns the stored list itself, so a caller that adds or removes rows changes this
         * page's contents too.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A consignment. status "1".."6" is its state (1 待发布, 2 待确认, 3 运输中, 4 to
         * evaluate, 5 done, 6 已失效); transport 1 is a car owner, else a logistics company;
         * quotation is the chosen carrier. Two rows are equal when their ids are.
         */
        public static class ListBean {

            /**
             * The only field that equals and hashCode read. It must stay unchanged while the row
             * sits in a HashSet or serves as a HashMap key, or the row can no longer be found
             * there.
             */
            private String id;
            private String code;
            /**
             * Text, so compare with "3".equals(status) rather than ==, which tests identity. A
             * missing status stays null and matches none of the six states.
             */
            private String status;
            /**
             * Times are kept as the server's text; nothing in this class parses them.
             */
            private String addtime;
            private String start_time;
            private String end_time;
            /**
             * Each send_ name has a matching send_ id field. Setting a name alone leaves its id as
             * it was, so change them together.
             */
            private String send_province;
            private String send_city;
            private String send_county;
            private String send_province_id;
            private String send_city_id;
            private String send_county_id;
            /**
             * The receipt_ names pair with the receipt_ ids in the same way as the send_ fields.
             */
            private String receipt_province;
            private String receipt_city;
            private String receipt_county;
            private String receipt_province_id;
            private String receipt_city_id;
            private String receipt_county_id;
            private String ship_type_name;
            private String type_name;
            /**
             * Text, so numeric use must parse it first. Integer.parseInt or Double.parseDouble
             * throws NumberFormatException on a value that is not a number.
             */
            private String number;
            private String unit;
            private String coach_type;
            private String car_length;
            private int payment_type;
            /**
             * Defaults to 0 when absent, which is not 1, so such a row counts as a logistics
             * company under the rule in the class comment.
             */
            private int transport;
            /**
             * A count the server sends. Nothing here keeps it in step with quotation, which is a
             * single object.
             */
            private int quotation_quantity;
            /**
             * Null until set, so check it before calling getCars() or any other getter on it.
             */
            private QuotationBean quotation;

            /**
             * Declared because adding the id constructor removes Java's implicit no-argument one,
             * which any code calling new ListBean() needs.
             */
            public ListBean() {
            }

            /**
             * A row that stands for the consignment with this id, to find it in a list.
             */
            public ListBean(String id) {
                // Every other field stays null or 0, so this row serves only for comparison. For
                // example, list.indexOf(new ListBean("42")) returns the position of the row whose
                // id is "42", or -1 if there is none.
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getSend_province() {
                return send_province;
            }

            public void setSend_province(String send_province) {
                this.send_province = send_province;
            }

            public String getSend_city() {
                return send_city;
            }

            public void setSend_city(String send_city) {
                this.send_city = send_city;
            }

            public String getSend_county() {
                return send_county;
            }

            public void setSend_county(String send_county) {
                this.send_county = send_county;
            }

            public String getSend_province_id() {
                return send_province_id;
            }

            public void setSend_province_id(String send_province_id) {
                this.send_province_id = send_province_id;
            }

            public String getSend_city_id() {
                return send_city_id;
            }

            public void setSend_city_id(String send_city_id) {
                this.send_city_id = send_city_id;
            }

            public String getSend_county_id() {
                return send_county_id;
            }

            public void setSend_county_id(String send_county_id) {
                this.send_county_id = send_county_id;
            }

            public String getReceipt_province() {
                return receipt_province;
            }

            public void setReceipt_province(String receipt_province) {
                this.receipt_province = receipt_province;
            }

            public String getReceipt_city() {
                return receipt_city;
            }

            public void setReceipt_city(String receipt_city) {
                this.receipt_city = receipt_city;
            }

            public String getReceipt_county() {
                return receipt_county;
            }

            public void setReceipt_county(String receipt_county) {
                this.receipt_county = receipt_county;
            }

            public String getReceipt_province_id() {
                return receipt_province_id;
            }

            public void setReceipt_province_id(String receipt_province_id) {
                this.receipt_province_id = receipt_province_id;
            }

            public String getReceipt_city_id() {
                return receipt_city_id;
            }

            public void setReceipt_city_id(String receipt_city_id) {
                this.receipt_city_id = receipt_city_id;
            }

            public String getReceipt_county_id() {
                return receipt_county_id;
            }

            public void setReceipt_county_id(String receipt_county_id) {
                this.receipt_county_id = receipt_county_id;
            }

            public String getShip_type_name() {
                return ship_type_name;
            }

            public void setShip_type_name(String ship_type_name) {
                this.ship_type_name = ship_type_name;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getCoach_type() {
                return coach_type;
            }

            public void setCoach_type(String coach_type) {
                this.coach_type = coach_type;
            }

            public String getCar_length() {
                return car_length;
            }

            public void setCar_length(String car_length) {
                this.car_length = car_length;
            }

            public int getPayment_type() {
                return payment_type;
            }

            public void setPayment_type(int payment_type) {
                this.payment_type = payment_type;
            }

            public int getTransport() {
                return transport;
            }

            public void setTransport(int transport) {
                this.transport = transport;
            }

            public int getQuotation_quantity() {
                return quotation_quantity;
            }

            public void setQuotation_quantity(int quotation_quantity) {
                this.quotation_quantity = quotation_quantity;
            }

            public QuotationBean getQuotation() {
                return quotation;
            }

            public void setQuotation(QuotationBean quotation) {
                this.quotation = quotation;
            }

            @Override
            public boolean equals(Object obj) {
                // The same object is equal at once, without reading id.
                if (this == obj) {
                    return true;
                }
                // instanceof is false for null, so equals(null) returns false. It is true for
                // subclasses of ListBean, so such an object with the same id counts as equal.
                if (!(obj instanceof ListBean)) {
                    return false;
                }
                // Only id is compared, so a row "42" with status "1" equals a row "42" with status
                // "5". A fresh copy from the server can therefore be located with indexOf and put
                // in the old row's place with set.
                String other = ((ListBean) obj).id;
                // Null-safe: two rows with null ids are equal, while a null id and a non-null one
                // are not.
                return id == null ? other == null : id.equals(other);
            }

            @Override
            public int hashCode() {
                // Agrees with equals: equal ids give equal String hashes, and every null-id row
                // gets 0. Those null-id rows are also equal to each other, so a HashSet keeps only
                // one of them.
                return id == null ? 0 : id.hashCode();
            }

            /**
             * The carrier whose quotation was chosen: driver or company, and the cars carrying
             * the goods (null while none is assigned).
             */
            public static class QuotationBean {

                /**
                 * OrderQuotation extends this class, so any field or accessor added here also
                 * appears in OrderQuotation.
                 */
                private String name;
                private String portrait;
                private String address;
                private String code;
                private String coach_type;
                private String length;
                private String start_time;
                /**
                 * Null until set; callers that loop over it must check for null first.
                 */
                private List<CarsBean> cars;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPortrait() {
                    return portrait;
                }

                public void setPortrait(String portrait) {
                    this.portrait = portrait;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getCoach_type() {
                    return coach_type;
                }

                public void setCoach_type(String coach_type) {
                    this.coach_type = coach_type;
                }

                public String getLength() {
                    return length;
                }

                public void setLength(String length) {
                    this.length = length;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                /**
                 * Returns the stored list itself, not a copy, so changes a caller makes to it show
                 * in this quotation.
                 */
                public List<CarsBean> getCars() {
                    return cars;
                }

                public void setCars(List<CarsBean> cars) {
                    this.cars = cars;
                }

                /**
                 * A car carrying the goods and where it was last seen (coordinates as text).
                 */
                public static class CarsBean {

                    /**
                     * Each car keeps its own driver name and mobile. QuotationBean has no mobile
                     * field of its own; OrderQuotation adds one.
                     */
                    private String name;
                    private String mobile;
                    private String code;
                    private String coach_type;
                    private String length;
                    private String address;
                    /**
                     * Coordinates are text, so a map call needs Double.parseDouble on each. A null
                     * value throws NullPointerException there and an empty one throws
                     * NumberFormatException.
                     */
                    private String longitude;
                    private String latitude;
                    private String update_address_time;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public String getCoach_type() {
                        return coach_type;
                    }

                    public void setCoach_type(String coach_type) {
                        this.coach_type = coach_type;
                    }

                    public String getLength() {
                        return length;
                    }

                    public void setLength(String length) {
                        this.length = length;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public String getLongitude() {
                        return longitude;
                    }

                    public void setLongitude(String longitude) {
                        this.longitude = longitude;
                    }

                    public String getLatitude() {
                        return latitude;
                    }

                    public void setLatitude(String latitude) {
                        this.latitude = latitude;
                    }

                    public String getUpdate_address_time() {
                        return update_address_time;
                    }

                    public void setUpdate_address_time(String update_address_time) {
                        this.update_address_time = update_address_time;
                    }
                }
            }
        }
    }
}
