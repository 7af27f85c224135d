package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * The sign-in page's configured jumps: step tips and the sign button's text and link.
 */
public class SignInJumpEntity extends ListEntity<SignInJumpEntity.SignInJumpItem> {

    private static final long serialVersionUID = 1L;

    public static class SignInJumpItem implements Entity {

        private static final long serialVersionUID = 1L;

        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
