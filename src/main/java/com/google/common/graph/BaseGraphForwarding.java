/*
 * Static helpers that pass a node to the given graph and return its successors or predecessors
 * unchanged.
 */
package com.google.common.graph;

public final class BaseGraphForwarding {

    public static Iterable successors(BaseGraph graph, Object node) {
        return graph.successors(node);
    }

    public static Iterable predecessors(BaseGraph graph, Object node) {
        return graph.predecessors(node);
    }
}
