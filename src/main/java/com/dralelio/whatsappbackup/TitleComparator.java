package com.dralelio.whatsappbackup;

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
    public int compare(com.google.b.b.a.a.a first, com.google.b.b.a.a.a second)
    {
        String title2 = second.getTitle();
        String title = first.getTitle();
        return title2.compareTo(title);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return this.compare((com.google.b.b.a.a.a)o1, (com.google.b.b.a.a.a)o2);
    }

}
