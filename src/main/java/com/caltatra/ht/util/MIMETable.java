/*
 * Holds a lookup table of pairs, extension first and MIME type second, in alphabetical order of
 * extension. Nothing here searches it; code in the same package or in subclasses walks the table
 * itself.
 */
package com.caltatra.ht.util;

/**
 * File extension (lower case, with the dot) to MIME type, for opening downloaded attachments.
 */
public class MIMETable {

    /**
     * Each extension appears once but several share a type, such as .htm and .html. Entries are
     * lower case, so a caller must lower-case the name's extension, turning ".PDF" into ".pdf",
     * before matching.
     */
    protected static final String[][] MIME_MapTable = {
            {".3gp", "video/3gpp"},
            {".apk", "application/vnd.android.package-archive"},
            {".avi", "video/x-msvideo"},
            {".bmp", "image/bmp"},
            {".csv", "text/csv"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".gif", "image/gif"},
            {".htm", "text/html"},
            {".html", "text/html"},
            {".jpeg", "image/jpeg"},
            {".jpg", "image/jpeg"},
            {".log", "text/plain"},
            {".m4a", "audio/mp4"},
            {".mov", "video/quicktime"},
            {".mp3", "audio/mpeg"},
            {".mp4", "video/mp4"},
            {".pdf", "application/pdf"},
            {".png", "image/png"},
            {".pps", "application/vnd.ms-powerpoint"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".rar", "application/x-rar-compressed"},
            {".rtf", "application/rtf"},
            {".tif", "image/tiff"},
            {".tiff", "image/tiff"},
            {".txt", "text/plain"},
            {".wav", "audio/x-wav"},
            {".wps", "application/vnd.ms-works"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".xml", "text/xml"},
            {".zip", "application/zip"},
    };
}
