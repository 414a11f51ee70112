package app.jobs

interface CoroutineJob
