/*
 * Declares an album type that has no fields or behaviour.
 */
package dy.mvvm.data

class CompanyAlbum
