/*
 * Maps a file extension to a media category of audio, video or photo, using a static lookup table
 * filled once when the class loads.
 */
package com.lorrilor.ca.comm;

import java.util.HashMap;
import java.util.Map;

public class FileTypeMap
{
    static private Map typeMap;

    static
    {

        typeMap = new HashMap();
        
        // audio
        typeMap.put("mid", "audio");
        typeMap.put("midi", "audio");
        typeMap.put("wav", "audio");
        typeMap.put("mod", "audio");
        
        // video
        typeMap.put("avi", "video");
        typeMap.put("", "video");
        typeMap.put("null", "video");
        // photo
        typeMap.put("jpg", "photo");
        typeMap.put("jpeg", "photo");
        typeMap.put("png", "photo");
        typeMap.put("bmp", "photo");
        typeMap.put("gif", "photo");
    }

    public FileTypeMap()
    {}

    /**
     * The lookup is case-insensitive, so "JPG" gives photo. A null extension uses the "null" key
     * and yields video, and an unlisted extension returns null.
     */
    static public String getMediaType(String extension)
    {
        if (extension == null)
            return (String) typeMap.get("null");

        return (String) typeMap.get(extension.toLowerCase());
    }
}
