/*
 * Empty link between FileWalkRoot and FileTreeWalks in the helper chain; it adds no members.
 */
package app.files;

abstract class FileTreeBase extends FileWalkRoot {

}
