/*
 * A serializable B5MBaseItem holding a search term and attr, a list of string lists.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchKeywords extends B5MBaseItem implements Serializable {
    private static final long serialVersionUID = -5096853140974525578L;
    public String	term;
    public ArrayList<ArrayList<String>> attr;
}
