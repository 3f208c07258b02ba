package mobi.synotor.api;

/**
 * Defines the caching strategy for the {@link BaseRequest} class. <ul>
 * <li>MANUAL - set the caching times manually</li>
 * <li>NEVER - deactivate caching of responses</li>
 * <li>SERVER - use server given caching times of responses using HTTP caching strategies</li>
 * </ul>
 */
public enum BaseRequest$CachingStrategy {
    /**
     * SERVER falls back to manual TTLs when no caching headers arrive.
     */
    NEVER, SERVER, MANUAL
}
