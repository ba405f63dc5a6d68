/*
 * Answer listing invited users: each InviteBean wraps one User, so a caller reads
 * getResults().get(i).getUser().getMobile().
 */
package com.velrolin.entity;

import java.util.List;

/**
 * The users the signed-in user invited.
 */
public class InviteUserEntity {

    /**
     * null when the answer has no results, which is different from an empty list.
     */
    private List<InviteBean> results;

    public List<InviteBean> getResults() {
        return results;
    }

    /**
     * One invitation.
     */
    public static class InviteBean {

        private User user;

        public User getUser() {
            return user;
        }

        /**
         * setUser, setName and setMobile let code rewrite an entry after it is read; registerDate
         * has no setter and keeps the server's value.
         */
        public void setUser(User user) {
            this.user = user;
        }
    }

    /**
     * An invited user; registerDate in milliseconds.
     */
    public static class User {

        private String name;
        private String mobile;
        private long registerDate;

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

        public long getRegisterDate() {
            return registerDate;
        }
    }
}
