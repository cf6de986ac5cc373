package com.cysalix.weather.rainbow.ai.presentation.main.storm

import com.cysalix.weather.rainbow.ai.R
import unnamed.BaseBindingFragment
import unnamed.CommonUtils
import unnamed.FragmentExtensions
import unnamed.FragmentStormBinding
import unnamed.LaunchBlocks
import unnamed.LifecycleScopes
import unnamed.Screen
import unnamed.SharedInsetsListeners
import unnamed.StormAdapter
import unnamed.StormClickListeners
import unnamed.StormInitializers
import unnamed.StormViewModel
import unnamed.StormViewModelProducers
import unnamed.ViewInsets

class StormFragment : BaseBindingFragment<FragmentStormBinding>() {

    var cachedIndex: Int ? = null
    var adapter: StormAdapter ?=null

    val viewModel: StormViewModel by FragmentExtensions.viewModelLazy(
        this,
        StormViewModel::class,
        StormViewModelProducers(this, 0),
        StormViewModelProducers(this, 1),
        StormViewModelProducers(this, 2),
    )

    val dateFormat by lazy(StormInitializers(this, 0))
    val timeFormat by lazy(StormInitializers(this, 1))

    override fun createBinding(): FragmentStormBinding =
        FragmentStormBinding.bind(layoutInflater.inflate(R.layout.fragment_storm, null, false))

    override fun getScreenType(): Screen? = null

    override fun bindContent(binding: FragmentStormBinding) {
        val content = binding.content
        // The insets listener is set before collection starts, so content already has it when the
        // first state arrives.
        ViewInsets.setListener(content, SharedInsetsListeners(this, 28))
        CommonUtils.launch(LifecycleScopes.of(this), null, null, LaunchBlocks(this, null, 27), 3)
        binding.closeButton.setOnClickListener(StormClickListeners(this, 0))
        content.setOnClickListener(StormClickListeners(this, 1))
    }
}
