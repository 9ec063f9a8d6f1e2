// Stand-in for Groupie (com.xwray:groupie), which no registry here serves: a group of rows that a
// GroupAdapter shows, one item a row.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface Group {
    int getItemCount();

    @NonNull
    Item getItem(int position);
}
