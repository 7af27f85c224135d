/*
 * Holds a list of V3 entities without being a Java List. Both list and xSize are ignored by JSON
 * binding, so the list arrives through the constructor and xSize through its chainable setter.
 * getList and get tolerate a null list.
 */
package com.solmero.lender.data.datasource.api.entity.v3;

import com.solmero.android.util.extra.CollectionUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * A virtual list type that is not a List type in Java perspective but a wrapper.
 */
public class ApiListEntity<T extends ApiEntity> extends ApiEntity {

    private static final long serialVersionUID = 1;

    private static final ArrayList EMPTY = new ArrayList(0);

    @JsonIgnore
    private int xSize;

    @JsonIgnore
    private ArrayList<T> list;

    public ApiListEntity() {
    }

    public ApiListEntity(ArrayList<T> list) {
        this.list = list;
    }

    public int getXSize() {
        return xSize;
    }

    public ArrayList<T> getList() {
        // Every caller whose list is null receives the same EMPTY instance.
        return this.list == null ? EMPTY : this.list;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(this.list);
    }

    public T[] toArray() {
        if (CollectionUtils.isEmpty(this.list)) {
            // An empty or null list gives null, not an empty array.
            return null;
        } else {
            // Finds a class shared by every non-null item: it starts from the first item's class
            // and climbs superclasses until each later item fits, so items of sibling classes B
            // and C under A give an A[]. With only null items, ApiEntity[] is used.
            Class<?> type = null;
            for (T item : this.list) {
                if (item == null) continue;
                if (type == null) type = item.getClass();
                while (!type.isInstance(item)) type = type.getSuperclass();
            }
            T[] array = (T[]) Array.newInstance(type == null ? ApiEntity.class : type, this.list.size());
            return this.list.toArray(array);
        }
    }

    public int getSize() {
        return CollectionUtils.size(this.list);
    }

    public T get(int i) {
        // An out-of-range index returns null instead of throwing.
        if (i < 0) return null;
        if (i >= getSize()) return null;
        return getList().get(i);
    }

    public ApiListEntity setXSize(int xSize) {
        this.xSize = xSize;
        return this;
    }
}
