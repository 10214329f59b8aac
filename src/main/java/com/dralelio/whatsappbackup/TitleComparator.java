package com.dralelio.whatsappbackup;

import com.google.api.services.drive.model.File;

import java.util.Comparator;

class TitleComparator implements Comparator
{

    final RestoreTask task;

    TitleComparator(RestoreTask task)
    {
        this.task = task;
    }

    /**
     * Compares second to first, which gives descending titles.
     */
    public int compare(File first, File second)
    {
        String title2 = second.getTitle();
        String title = first.getTitle();
        return title2.compareTo(title);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return this.compare((File)o1, (File)o2);
    }

}
