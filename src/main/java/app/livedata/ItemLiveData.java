/*
 * A LiveData whose held value is of its own type; it adds no members.
 */
package app.livedata;

import androidx.lifecycle.LiveData;

public class ItemLiveData extends LiveData<ItemLiveData> {
}
