package com.minevex.chain;

import java.util.function.Predicate;

/**
 * The chain's pure decisions — which head to pick, when to advance, how to drop tasks that no longer
 * apply — computed against a plain {@link WorkChain} and a {@code Predicate} over task uids.
 */
public final class ChainDriver {

    /** Sentinel for "no head". */
    public static final String NONE = "";

    private ChainDriver() {}

    /** The first task accepted by {@code grantable}; {@link #NONE} if none is. */
    public static String pick(WorkChain chain, Predicate<String> grantable) {
        // A null chain has no head; the predicate is never consulted.
        if (chain == null) return NONE;
        for (int i = 0; i < chain.size(); i++) {
            String uid = chain.get(i);
            if (grantable.test(uid)) return uid;
        }
        return NONE;
    }

    /**
     * The next head. An unfinished head that is still in the chain and still grantable is kept. A finished
     * head walks forward from the position after it to the next grantable task, wrapping around; a head
     * not in the chain starts the walk at the first task.
     */
    public static String advance(WorkChain chain, Predicate<String> grantable, String head, boolean finished) {
        if (chain == null) return NONE;
        int n = chain.size();
        if (n == 0) return NONE;
        // A null or empty-string head gives -1 here, so it is treated as not in the chain.
        int start = chain.indexOf(head);
        // An unfinished head that is no longer grantable falls through and restarts from the first
        // task, not from after itself.
        if (start >= 0 && !finished && grantable.test(head)) return head;
        // Example: chain of 4, finished head at index 3, so the walk starts at 4 and wraps to 0,
        // then 1, 2, 3; the head itself is tested last.
        int from = (start >= 0 && finished) ? start + 1 : 0;
        for (int i = 0; i < n; i++) {
            String uid = chain.get((from + i) % n);
            if (grantable.test(uid)) return uid;
        }
        return NONE;
    }

    /**
     * Drop every task that is no longer grantable, in place, and return the first remaining task, or
     * {@link #NONE} if the chain is now empty.
     */
    public static String prune(WorkChain chain, Predicate<String> grantable) {
        // Walks backwards so removals do not shift indices still to be visited.
        for (int i = chain.size() - 1; i >= 0; i--) {
            if (!grantable.test(chain.get(i))) chain.removeAt(i);
        }
        return chain.isEmpty() ? NONE : chain.get(0);
    }
}
