// Stand-in for Google Play services tasks (com.google.android.gms.tasks): a pending piece of work.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    public abstract boolean isSuccessful();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
}
