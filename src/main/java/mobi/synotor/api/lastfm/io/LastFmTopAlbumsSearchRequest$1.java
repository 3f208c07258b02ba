/*
 * Declares an empty package-private class with no fields or methods.
 */
package mobi.synotor.api.lastfm.io;

class LastFmTopAlbumsSearchRequest$1
{
}
