/*
 * Bundles two boolean flags, an int id, a FileType list and an Instance as one serializable
 * object.
 */
package com.caltatra.ht.entity.sys;

import java.io.Serializable;
import java.util.List;

public class RequestResult implements Serializable {

    private boolean _CanCheck;
    private boolean _CanDepCheck;
    private int _CheckId;
    private List<FileType> _CustomDatas;
    private Instance _Instance;
}
