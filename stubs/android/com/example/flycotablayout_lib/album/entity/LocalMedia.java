// Stand-in for the picker library's chosen image: its file path.
package com.example.flycotablayout_lib.album.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
