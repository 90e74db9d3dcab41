/*
 * Base list adapter over a List of items. It leaves row building to getAnimatedView and
 * interpolator setup to defineInterpolator, both supplied by subclasses. The constructor records
 * the screen size, and the adapter keeps per-position animation state in positionsMapper and
 * previousPostition, which resetAnim clears. The bulk mutators change the list under a private
 * lock and then notify observers.
 */
package com.solrimex.adapters;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

import com.solrimex.ui.SpeedScrollListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Any adapter that adds item-animations should extend this class.
public abstract class GenericBaseAdapter<T> extends BaseAdapter {
    protected static final long ANIM_DEFAULT_SPEED = 1000;
    
    protected Context context;
    protected List<T> mObjects;
    /**
     * Item count taken once in the constructor, and 0 for a null list; getCount reads the live
     * list instead.
     */
    protected int size;
    /**
     * -1 means no position has been recorded yet; resetAnim restores it.
     */
    protected int previousPostition;

    protected View v;
    protected double speed;
    protected long animDuration;
    protected Interpolator interpolator;
    
    protected SpeedScrollListener scrollListener;
    
    protected SparseBooleanArray positionsMapper;
    
    protected int width, height;
    
    private final Object lock = new Object();
    
    private ArrayList<T> backingObjects;
    private boolean notifyPending = true;

    protected GenericBaseAdapter(Context context, SpeedScrollListener scrollListener, List<T> objects) {
        this.context = context;
        this.scrollListener = scrollListener;
        this.mObjects = objects;

        if(objects != null) {
            size = mObjects.size();
        }

        previousPostition = -1;
        
        // The argument is only an initial capacity; the array starts empty.
        positionsMapper = new SparseBooleanArray(size);
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
        Display display = wm.getDefaultDisplay();
        // This local Point hides the size field, so width and height come from the display and the
        // field keeps the item count.
        Point size = new Point();
        display.getSize(size);
        this.width = size.x;
        this.height = size.y;
        
        // Because this is called from the constructor, a subclass override runs before that
        // subclass's field initializers and constructor body.
        defineInterpolator();
    }
    
    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }
    
    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public void clear() {
        synchronized (lock) {
            if (backingObjects != null) {
                backingObjects.clear();
            } else {
                mObjects.clear();
            }
        }

        // notifyPending is only ever set to true, so every bulk mutation notifies observers.
        if (notifyPending) {
            notifyDataSetChanged();
        }
    }
    
    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (backingObjects != null) {
                backingObjects.addAll(collection);
            } else {
                mObjects.addAll(collection);
            }
        }

        if (notifyPending) {
            notifyDataSetChanged();
        }
    }
    
    /**
     * Writes mObjects directly and always notifies.
     */
    public void set(int position, T t) {
        mObjects.set(position, t);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addAll(T... items) {
        synchronized(lock) {
            if (backingObjects != null) {
                Collections.addAll(backingObjects, items);
            } else {
                Collections.addAll(mObjects, items);
            }
        }

        if (notifyPending) {
            notifyDataSetChanged();
        }
    }
    
    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (backingObjects != null) {
                Collections.sort(backingObjects, comparator);
            } else {
                Collections.sort(mObjects, comparator);
            }
        }

        if (notifyPending) {
            notifyDataSetChanged();
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is built by the subclass's getAnimatedView.
        return getAnimatedView(position, convertView, parent);
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyPending = true;
    }
    
    /**
     * Forgets all recorded positions and resets the last position to -1, returning to the state
     * right after construction.
     */
    public void resetAnim() {
        positionsMapper.clear();
        previousPostition = -1;
    }
    
    protected abstract View getAnimatedView(int position, View convertView, ViewGroup parent);
    
    protected abstract void defineInterpolator();
}
