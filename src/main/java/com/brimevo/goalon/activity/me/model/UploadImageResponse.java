package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;

/**
 * Reply to an image upload: the image's path relative to the server.
 */
public class UploadImageResponse extends EmptyResponse {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
