/*
 * Compares Drive files by title in reverse order, so sorting puts the lexically largest title
 * first.
 */
package com.dralelio.whatsappbackup;

import com.google.api.services.drive.model.File;

import java.util.Comparator;

class TitleComparator implements Comparator<File>
{

    final RestoreTask task;

    TitleComparator(RestoreTask task)
    {
        this.task = task;
    }

    @Override
    public int compare(File first, File second)
    {
        return second.getTitle().compareTo(first.getTitle());
    }

}
