package com.facebook.share;

/** Stand-in for the Facebook share SDK: the result of a share. */
public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
