package com.prisario.adv.base.agent;

/**
 * Order 0 is the main unit, order 2 the fallback unit; null when the factory has none.
 */
public interface IAdAgentFactory {

    /**
     * Callers check for null, since a factory may have no fallback unit.
     */
    IAdAgent createAdAgent(int order);
}
