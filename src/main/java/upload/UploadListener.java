/*
 * Adds no members to TaskListener and only gives that contract its own type.
 */
package upload;

import task.TaskListener;

public interface UploadListener extends TaskListener {

}
