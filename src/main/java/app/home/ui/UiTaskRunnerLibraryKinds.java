/*
 * The library task of UiTaskRunner, kept as the first commit wrote it: task 13, relayout of a
 * PersistentSearchView, with its constructor and run() branch. Left out of the build (pom.xml, README "Left
 * out of the build"): the PersistentSearchView class is not in the tree and its library is not served. Tasks 0
 * to 12 stay in UiTaskRunner; its constructor keeps that class's name, as written, to go back into it.
 */
package app.home.ui;

import com.torvefen.persistentsearchview.PersistentSearchView;

public final class UiTaskRunnerLibraryKinds implements Runnable {

    /**
     * Typed Object so one class can carry each task's target; run casts it back by taskId.
     */
    public final Object  target ;
    public final int     taskId ;

    @Override
    public final void run() {
        // Each taskId is fixed by the constructor that received target, so every cast below
        // matches the target's real type. Keep new ids in step with a constructor, or the cast
        // throws ClassCastException.
        switch (this.taskId) {

            // Only taskId 13, from the PersistentSearchView constructor, reaches this branch; any
            // other unmatched id would fail the cast here.
            default : {
                ((PersistentSearchView) this.target).requestLayout() ;
                ((PersistentSearchView) this.target).r0 = null ;
                break;
            }

        }
    }

    /**
     * A null target is stored as is and only fails with NullPointerException when run calls
     * requestLayout.
     */
    public UiTaskRunner(PersistentSearchView target) {
        this.taskId = 13;
        this.target = target;
    }
}
