/*
 * Holds the nation (origin) list sent by the server, where each NationItem carries a display name,
 * an image URL and a code. The snake_case field names mirror the keys in the sample on NationItem.
 */
package com.brimevo.goalon.activity.registration.model;

import com.brimevo.goalon.model.http.EmptyResponse;

import java.util.List;

/**
 * 获取原籍列表 response
 * <p>
 */
public class NationResponse extends EmptyResponse {

    /**
     * Stays null until set, so readers of getNation_list must handle null as well as an empty
     * list.
     */
    private List<NationItem> nation_list;

    public List<NationItem> getNation_list() {
        return nation_list;
    }

    public void setNation_list(List<NationItem> nation_list) {
        this.nation_list = nation_list;
    }

    /**
     * One list entry with plain getters and setters and no checks on the values.
     */
    public static class NationItem {
        /**
         * nation_name : 美国
         * nation_image : https://empty.png
         * nation_code : USA
         */

        private String nation_name;
        private String nation_image;
        private String nation_code;

        public String getNation_name() {
            return nation_name;
        }

        public void setNation_name(String nation_name) {
            this.nation_name = nation_name;
        }

        public String getNation_image() {
            return nation_image;
        }

        public void setNation_image(String nation_image) {
            this.nation_image = nation_image;
        }

        public String getNation_code() {
            return nation_code;
        }

        public void setNation_code(String nation_code) {
            this.nation_code = nation_code;
        }
    }
}
