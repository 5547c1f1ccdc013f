package zip.task;

import P5.l_2;

/**
 * Base class for task parameters that carry the zip settings.
 */
public abstract class ZipModelHolder {
    /**
     * The zip settings associated with this task.
     */
    protected l_2 model;

    /**
     * Constructs a new ZipModelHolder with the specified settings.
     *
     * @param pModel the zip settings
     */
    protected ZipModelHolder(l_2 pModel) {
        // Stored as given with no null check; subclasses read it through the protected field.
        model = pModel;
    }
}
